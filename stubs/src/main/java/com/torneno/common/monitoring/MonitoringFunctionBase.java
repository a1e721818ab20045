// Stands in for the Torneno platform's class: a special function that times its body for a metric.
package com.torneno.common.monitoring;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFunction;

import java.util.concurrent.TimeUnit;

public abstract class MonitoringFunctionBase extends SpecialFunction {
  protected MonitoringFunctionBase(EvalPath lexicalEvalPath, AppianScriptContext lexicalContext, TokenText source,
      Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected MonitoringFunctionBase(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  protected MonitoringFunctionBase(SpecialFunction copy, Tree[] children) {
    super(copy, children);
  }

  @SuppressWarnings("unchecked")
  protected <T> Value<T> evaluateAndLogMetric(EvalPath evalPath, AppianScriptContext context, Tree body,
      PrometheusLogFunction<Long, String[]> logFunction, String[] labels) throws ScriptException {
    long start = System.nanoTime();
    Value<T> value = body.eval(evalPath, context);
    logFunction.log(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start), labels);
    return value;
  }

  @FunctionalInterface
  public interface PrometheusLogFunction<T, U> {
    void log(T value, U labels);
  }
}
