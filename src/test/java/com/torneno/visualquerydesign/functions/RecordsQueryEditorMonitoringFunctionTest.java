/*
 * Checks the rqe_latency_* special functions, which are expected to evaluate their evaluationBody
 * argument, return its value and add one observation to a Prometheus metric labelled by scenario.
 * Counts are read from the default CollectorRegistry before and after each call and compared as
 * differences. Comparing differences keeps the tests independent of other evaluations in the same
 * JVM.
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.SpecialFunctionSupplier;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.Keyword;
import com.torneno.core.expr.tree.SpecialFunction;

import io.prometheus.client.CollectorRegistry;

import org.junit.jupiter.api.Test;

class RecordsQueryEditorMonitoringFunctionTest extends FunctionTestBase {
  /**
   * A body with a fixed, recognisable result, so the test can see its value passed through.
   */
  private static final Tree BODY = new Tree() {
    @Override
    public Value eval(EvalPath evalPath, AppianScriptContext context) {
      return text("main contents");
    }
  };

  /**
   * Builds an unevaluated instance through the SpecialFunctionSupplier, with the children as its
   * arguments; nothing runs until the test calls eval.
   */
  private static SpecialFunction call(String key, Tree... children) {
    Id id = new Id(Domain.SYS, key);
    return SPRING.getBean(SpecialFunctionSupplier.class).get(id)
        .newInstance(new TokenText(key + "(...)"), id, Args.newInstance(key, children));
  }

  private static double count(String metric, String scenario) {
    Double count = CollectorRegistry.defaultRegistry.getSampleValue(metric + "_count", new String[] { "scenario" },
        new String[] { scenario });
    // getSampleValue gives null until the label has been observed once, so that case reads as 0.
    return count == null ? 0 : count;
  }

  @Test
  void returnsTheBodysValueAndCountsItsTime() throws ScriptException {
    double before = count("rqe_eval_time_ms", "loadMainContentsUI");
    Value value = call("rqe_latency_mainContents", new Keyword("evaluationBody", BODY)).eval(new EvalPath(), context());
    assertEquals("main contents", value.getValue());
    // The mainContents function records under rqe_eval_time_ms with scenario "loadMainContentsUI",
    // a label that differs from the function's key.
    assertEquals(before + 1, count("rqe_eval_time_ms", "loadMainContentsUI"));

    // This function writes to a separate reopening metric, with the scenario
    // "buildFieldSelectionInitialStateOnReopen".
    before = count("rqe_reopening_eval_time_ms", "buildFieldSelectionInitialStateOnReopen");
    call("rqe_latency_buildFieldSelectionInitialState", new Keyword("evaluationBody", BODY))
        .eval(new EvalPath(), context());
    assertEquals(before + 1, count("rqe_reopening_eval_time_ms", "buildFieldSelectionInitialStateOnReopen"));
  }

  @Test
  void deferredAndCastCopiesKeepTheirScenario() throws ScriptException {
    RecordsQueryEditorMonitoringFunction main =
        (RecordsQueryEditorMonitoringFunction) call("rqe_latency_mainContents", new Keyword("evaluationBody", BODY));
    double before = count("rqe_eval_time_ms", "loadMainContentsUI");
    main.defer0(new EvalPath(), context()).eval(new EvalPath(), context());
    main.withCastType(type("Cast")).eval(new EvalPath(), context());
    // The deferred copy and the cast copy each count once under the original's scenario, two in
    // all.
    assertEquals(before + 2, count("rqe_eval_time_ms", "loadMainContentsUI"));
  }

  @Test
  void refusesWrongArguments() {
    // No arguments and two positional arguments must both throw ParameterCountException.
    assertThrows(ParameterCountException.class,
        () -> call("rqe_latency_mainContents").eval(new EvalPath(), context()));
    assertThrows(ParameterCountException.class,
        () -> call("rqe_latency_mainContents", BODY, BODY).eval(new EvalPath(), context()));
    // A keyword named "body" instead of "evaluationBody" fails with this exact message;
    // assertThrows accepts any RuntimeException subclass.
    RuntimeException omitted = assertThrows(RuntimeException.class,
        () -> call("rqe_latency_mainContents", new Keyword("body", BODY)).eval(new EvalPath(), context()));
    assertEquals("evaluationBody is a required parameter for a!rqe_latency_mainContents and was not provided.",
        omitted.getMessage());
    // The overload taking already-evaluated values must throw FunctionException, so the body has
    // to reach the function unevaluated.
    assertThrows(FunctionException.class, () -> ((RecordsQueryEditorMonitoringFunction) call("rqe_latency_mainContents"))
        .eval(new EvalPath(), context(), new Value[] { BODY.eval(new EvalPath(), context()) }));
  }
}
