// Stands in for the Torneno platform's class: an evaluation's path, handed on as is.
package com.torneno.core.expr;

import java.io.Serializable;

public final class EvalPath implements Serializable {
}
