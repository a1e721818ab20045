// Stands in for the Torneno platform's class: an argument passed as name: value.
package com.torneno.core.expr.tree;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

public final class Keyword extends Tree {
  private final String name;
  private final Tree value;

  public Keyword(String name, Tree value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  @Override
  public Value eval(EvalPath evalPath, AppianScriptContext context) throws ScriptException {
    return value.eval(evalPath, context);
  }
}
