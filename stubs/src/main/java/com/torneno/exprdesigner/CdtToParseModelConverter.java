// Stands in for the Torneno platform's class: reads a parse model from its record.
package com.torneno.exprdesigner;

import com.torneno.core.data.Record;
import com.torneno.core.expr.portable.Value;

public final class CdtToParseModelConverter {
  private static final CdtToParseModelConverter INSTANCE = new CdtToParseModelConverter();

  private CdtToParseModelConverter() {
  }

  public static CdtToParseModelConverter getInstance() {
    return INSTANCE;
  }

  public EagerParseModel create(Value value) {
    return new EagerParseModel((Record) value.getValue());
  }
}
