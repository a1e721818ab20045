/*
 * Recursively reorders a tree of choice records, sorting each level and each record's
 * nestedChoices down to a depth limit, and returns the result as a new value of the input's type.
 * Each level sorts a clone of its array, so the order of the input arrays is left as it was.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.core.data.Record;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a!queryEntity's nestedChoices, unlimited in depth by default or up to a depth specified by the user
 *
*/
public class SortCdtNestedChoices extends Function {
  public static final Id  FN_ID = new Id(Domain.SYS,"vqd_sortCdtNestedChoices");
  private static final String[] KEYWORDS = new String[] { "nestedChoices", "maxNestedLevel" };

  public SortCdtNestedChoices() {
        setKeywords(KEYWORDS);
    }

  @Override
  public Value eval(final EvalPath evalPath, final Value[] value, final AppianScriptContext context) {
    super.check(value, 1, 2);
    
    // Null input, or input that is not a Record array, is returned unchanged.
    if(value[0].isNull() || !(value[0].getValue() instanceof Record[])){
      return value[0];
    }
    
    int level = Integer.MAX_VALUE;

    // maxNestedLevel is optional; when it is absent or null, the depth is unlimited.
    if (value.length >= 2 && !value[1].isNull()) {
      level = (int) value[1].getValue();
    }

    Type nestedChoicesType = value[0].getType();
    
    // clone the Record array before putting it into a list 
    Record[] clonedRecordArray = ((Record[]) value[0].getValue()).clone();
    // Arrays.asList is fixed-size but supports set and sort, which is all the sorting needs.
    List<Record> nestedChoices = Arrays.asList(clonedRecordArray);
    nestedChoices = sortNestedChoices(nestedChoices, level, nestedChoicesType);
    return nestedChoicesType.valueOf(nestedChoices.toArray());
  }
  
  private List<Record> sortNestedChoices(List<Record> nestedChoices, int level, Type nestedChoicesType){
    // Past the depth limit, children become an empty list: with maxNestedLevel 1, the top level is
    // sorted and every choice's nestedChoices becomes empty.
    if (level <= 0) {
      return Collections.emptyList();
    }
    
    if (!nestedChoices.isEmpty()) {
      for (int i = 0; i < nestedChoices.size(); i++) {
        Record choice = nestedChoices.get(i);
        // use cloned Record array as not to modify the original version of nestedChoices, which were injected as a parameter
        Record[] clonedChildRecordArray = ((Record[]) choice.getValue("nestedChoices").getValue()).clone();
        List<Record> children = Arrays.asList(clonedChildRecordArray);
        children = sortNestedChoices(children, level - 1, nestedChoicesType);
        // The record returned by set replaces the list entry, so the sorted children reach the
        // result.
        choice = choice.set("nestedChoices", nestedChoicesType.valueOf(children.toArray()));
        nestedChoices.set(i, choice);
      }
      // List.sort is stable, so each group keeps its original order.
      nestedChoices.sort(new NestedChoiceComparator());
    }
    return nestedChoices;
  }
  
  /**
   * Orders choices by whether nestedChoices is empty, scoring leaves as 0 and others as 1, so the
   * comparison returns -1, 0 or 1.
   */
  private static class NestedChoiceComparator implements Comparator<Record>, Serializable {

    @Override
    public int compare(Record choice1, Record choice2) {
      //sort choices without nestedChoices first, otherwise preserving the original order
      int hasChildren1 = choice1.getValue("nestedChoices").getLength() == 0 ? 0 : 1;
      int hasChildren2 = choice2.getValue("nestedChoices").getLength() == 0 ? 0 : 1;
      return (hasChildren1 - hasChildren2);
    }
  }
}
