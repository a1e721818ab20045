// Stands in for the Torneno platform's class: a call's argument trees.
package com.torneno.core.expr.tree;

import com.torneno.core.expr.Tree;

import java.io.Serializable;

public final class Args implements Serializable {
  private final String name;
  private final Tree[] children;

  private Args(String name, Tree[] children) {
    this.name = name;
    this.children = children;
  }

  public static Args newInstance(String name, Tree[] children) {
    return new Args(name, children);
  }

  public String getName() {
    return name;
  }

  public Tree[] getChildren() {
    return children.clone();
  }
}
