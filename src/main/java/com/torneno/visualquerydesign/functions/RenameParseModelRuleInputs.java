/*
 * Renames rule-input references in a parse model. The model value is converted to an
 * EagerParseModel, walked depth first using a map from old to new names, and converted back to a
 * value. If either argument is null, the model is returned unchanged.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.text.SubstituteWord;
import com.torneno.core.expr.portable.Value;
import com.torneno.exprdesigner.CdtToParseModelConverter;
import com.torneno.exprdesigner.EagerParseModel;

public class RenameParseModelRuleInputs extends Function {
  public static final Id FN_ID = new Id(Domain.SYS, "queryEditor_renameParseModelRuleInputs");

  private static final String[] KEYWORDS = new String[] {
    "parseModel", "oldToNewNamesMap"
  };

  public RenameParseModelRuleInputs() {
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context) {
    super.check(value, 2, 2);
    if (Value.isNull(value[0]) || Value.isNull(value[1])) {
      return value[0];
    }
    EagerParseModel parseModel = CdtToParseModelConverter.getInstance().create(value[0]);
    ImmutableDictionary oldToNewNamesMap = (ImmutableDictionary)value[1].getValue();
    // An empty map skips the walk, but the model is still converted and returned as a new value.
    if (oldToNewNamesMap.size() > 0) {
      renameRuleInputNode(parseModel, oldToNewNamesMap);
    }
    return parseModel.toValue();
  }

  private void renameRuleInputNode(EagerParseModel node, ImmutableDictionary oldToNewNamesMap) {
    // Generated nodes are skipped together with their whole subtree.
    if (node != null && !node.isGenerated()) {
      String domainName = node.getDomain().getDomainName();
      String nodeName = node.getName();
      String nodeVal = node.getValue();
      // A node in the ri domain whose name is a key is renamed directly: with map {a: b}, name a
      // becomes b and its value becomes ri!b.
      if (domainName != null && "ri".equals(domainName) && oldToNewNamesMap.containsKey(nodeName)) {
        Value newNameValue = oldToNewNamesMap.get(nodeName);
        String newName = (String)newNameValue.getValue();
        node.setName(newName);
        node.setValue("ri!" + newName);
      } else if (nodeVal != null && nodeVal.matches(".*ri!.+")) {
        for (String oldName : oldToNewNamesMap.getKeys()) {
          String newName = (String)oldToNewNamesMap.get(oldName).getValue();
          node.setValue(SubstituteWord.substituteWord(node.getValue(),
                  "ri!" + oldName, "ri!" + newName));
        }
      }
      for (EagerParseModel child : node.getChildren()) {
        renameRuleInputNode(child, oldToNewNamesMap);
      }
    }
  }
}
