// Stands in for the Torneno platform's class: a function that evaluates its argument trees itself.
package com.torneno.core.expr.tree;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public abstract class SpecialFunction extends Tree {
  protected final TokenText source;
  protected final Id id;
  protected final Args args;
  private final EvalPath lexicalEvalPath;
  private final AppianScriptContext lexicalContext;
  private final Type castType;

  protected SpecialFunction(EvalPath lexicalEvalPath, AppianScriptContext lexicalContext, TokenText source, Id id,
      Args args) {
    this(lexicalEvalPath, lexicalContext, source, id, args, null);
  }

  protected SpecialFunction(SpecialFunction copy, Type castType) {
    this(copy.lexicalEvalPath, copy.lexicalContext, copy.source, copy.id, copy.args, castType);
  }

  protected SpecialFunction(SpecialFunction copy, Tree[] children) {
    this(copy.lexicalEvalPath, copy.lexicalContext, copy.source, copy.id,
        Args.newInstance(copy.args.getName(), children), copy.castType);
  }

  private SpecialFunction(EvalPath lexicalEvalPath, AppianScriptContext lexicalContext, TokenText source, Id id,
      Args args, Type castType) {
    this.lexicalEvalPath = lexicalEvalPath;
    this.lexicalContext = lexicalContext;
    this.source = source;
    this.id = id;
    this.args = args;
    this.castType = castType;
  }

  public Id getId() {
    return id;
  }

  @Override
  public Value eval(EvalPath evalPath, AppianScriptContext context) throws ScriptException {
    return lexicalContext == null
        ? eval0(evalPath, context, args.getChildren())
        : eval0(lexicalEvalPath, lexicalContext, args.getChildren());
  }

  protected abstract <T> Value<T> eval0(EvalPath evalPath, AppianScriptContext context, Tree[] children)
      throws ScriptException;

  protected abstract Value eval(EvalPath evalPath, AppianScriptContext context, Value[] args) throws ScriptException;

  public abstract SpecialFunction withChildren(Tree[] children);

  public abstract Tree withCastType(Type castType);

  protected boolean sameCastType(Type castType) {
    return Objects.equals(this.castType, castType);
  }

  protected abstract Tree defer0(EvalPath lexicalEvalPath, AppianScriptContext lexicalContext);

  protected abstract String[] getExpectedKeywords();

  protected abstract Tree getTreeForOmittedKeyword(String keywordName);
  protected Tree[] reorderKeywords(Tree[] children) {
    List<String> expected = Arrays.asList(getExpectedKeywords());
    Tree[] reordered = new Tree[expected.size()];
    for (int i = 0; i < children.length; i++) {
      int slot = children[i] instanceof Keyword ? expected.indexOf(((Keyword) children[i]).getName()) : i;
      if (slot >= 0 && slot < reordered.length) {
        reordered[slot] = children[i];
      }
    }
    for (int i = 0; i < reordered.length; i++) {
      if (reordered[i] == null) {
        reordered[i] = getTreeForOmittedKeyword(expected.get(i));
      }
    }
    return reordered;
  }
}
