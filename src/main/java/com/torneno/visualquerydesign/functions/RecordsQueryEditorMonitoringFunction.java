/*
 * Wraps the single evaluationBody argument of a query-editor expression so that it is evaluated
 * inside a tracing span and reported through a Prometheus log function, labelled with the
 * instance's scenario. The body is evaluated from its unevaluated tree in eval0, which reorders
 * the keyword arguments, opens the span and hands the body to the base class's
 * evaluateAndLogMetric. Evaluation with pre-evaluated values is refused. The log function and
 * scenario are fixed at construction and copied into each instance derived through withChildren,
 * withCastType and defer0. The static factory creates instances bound to one name, log function
 * and scenario.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.common.monitoring.MonitoringFunctionBase;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.tracing.CloseableSpan;

/*
 * This function serves to wrap expressions used by various parts of the records query editor
 * to record how much time is being spent on each RQE component. The rqeScenarioType identifies where
 * the RQE function is being used.
 */
public final class RecordsQueryEditorMonitoringFunction extends MonitoringFunctionBase {

  private final PrometheusLogFunction<Long, String[]> logFunction;
  private final RqeScenarioType rqeScenarioType;

  /**
   * The only accepted keyword; because there is just one, reorderedChildren[0] is always the body.
   */
  private static final String[] KEYWORDS = new String[] { "evaluationBody" };
  private static final String TRACING_OPERATION_NAME_BASE = "recordsQueryEditor";

  protected RecordsQueryEditorMonitoringFunction(final String fnName, PrometheusLogFunction<Long, String[]> logFunction,
      RqeScenarioType rqeScenarioType) {
    // Used by the factory's no-argument newInstance; the name serves as both the source text and
    // the SYS-domain id, with an empty argument list.
    super(null, null, new TokenText(fnName), new Id(Domain.SYS, fnName), Args.newInstance(fnName, new Tree[0]));
    this.logFunction = logFunction;
    this.rqeScenarioType = rqeScenarioType;
  }

  /**
   * Used by the factory when source, id and arguments are supplied; no lexical path or context is
   * captured yet.
   */
  protected RecordsQueryEditorMonitoringFunction(PrometheusLogFunction<Long, String[]> logFunction,
      RqeScenarioType rqeScenarioType, TokenText source, Id id, Args args) {
    super(null, null, source, id, args);
    this.logFunction = logFunction;
    this.rqeScenarioType = rqeScenarioType;
  }

  /**
   * Used by defer0 to carry the lexical evaluation path and context along with the arguments.
   */
  protected RecordsQueryEditorMonitoringFunction(EvalPath lexicalEvalPath, AppianScriptContext lexicalContext, TokenText source, Id id, Args args,
      PrometheusLogFunction<Long, String[]> logFunction, RqeScenarioType rqeScenarioType) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
    this.logFunction = logFunction;
    this.rqeScenarioType = rqeScenarioType;
  }

  protected RecordsQueryEditorMonitoringFunction(RecordsQueryEditorMonitoringFunction copy, Type castType) {
    super(copy, castType);
    this.logFunction = copy.logFunction;
    this.rqeScenarioType = copy.rqeScenarioType;
  }

  protected RecordsQueryEditorMonitoringFunction(RecordsQueryEditorMonitoringFunction copy, Tree[] children) {
    super(copy, children);
    this.logFunction = copy.logFunction;
    this.rqeScenarioType = copy.rqeScenarioType;
  }

  /**
   * Makes evaluationBody mandatory: an omitted keyword fails with a RuntimeException naming it
   * instead of falling back to a default tree.
   */
  @Override
  protected Tree getTreeForOmittedKeyword(String keywordName) {
    // No tree is allowed for unspecified arguments. All arguments must be provided.
    throw new RuntimeException(
        keywordName + " is a required parameter for a!" + getId().getOriginalKey() + " and was not provided.");
  }


  @Override
  public RecordsQueryEditorMonitoringFunction withChildren(final Tree[] children) {
    return new RecordsQueryEditorMonitoringFunction(this, children);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, AppianScriptContext evaluationContext, Tree[] children) throws ScriptException {
    return evaluateAndLogRecordRqeMetric(evalPath, evaluationContext, children, logFunction, rqeScenarioType);
  }

  @Override
  public Tree withCastType(final Type castType) {
    // Reuses this instance when the cast type is unchanged, so no copy is made.
    if (sameCastType(castType)) {
      return this;
    } else {
      return new RecordsQueryEditorMonitoringFunction(this, castType);
    }
  }

  /**
   * Pre-evaluated values would skip the span and metric placed around the body's evaluation, so
   * this path always throws a FunctionException.
   */
  @Override
  protected Value eval(EvalPath evalPath, AppianScriptContext evaluationContext, Value[] args) throws ScriptException {
    throw new FunctionException("Cannot evaluate " + getId().getOriginalKey() + " with pre-evaluated parameters");
  }

  /**
   * Captures the lexical path and context in a new instance that keeps the same source, id,
   * arguments, log function and scenario.
   */
  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, final AppianScriptContext lexicalContext) {
    return new RecordsQueryEditorMonitoringFunction(lexicalEvalPath, lexicalContext, source, id, args, logFunction, rqeScenarioType);
  }

  /**
   * Binds fnName, the log function and the scenario into a factory; both newInstance variants pass
   * the log function and scenario to the instance they create.
   */
  public static SpecialFactory getSpecialFactory(final String fnName, PrometheusLogFunction<Long, String[]> logFunction,
      RqeScenarioType rqeScenarioType) {

    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new RecordsQueryEditorMonitoringFunction(fnName, logFunction, rqeScenarioType);
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new RecordsQueryEditorMonitoringFunction(logFunction, rqeScenarioType, source, id, args);
      }
    };
  }

  /*
   * Reorders the children by keyword name, then evaluates the one and only child as the function body
   * inside a tracing span, logging the metric for the scenario.
   */
  protected <T> Value<T> evaluateAndLogRecordRqeMetric(EvalPath evalPath, final AppianScriptContext evaluationContext,
      Tree[] children, PrometheusLogFunction<Long, String[]> logFunction, RqeScenarioType rqeScenarioType) throws ScriptException {

    // Exactly one argument is accepted, matching KEYWORDS; any other count fails before the span
    // is opened.
    ParameterCountException.check(children, KEYWORDS.length, KEYWORDS.length);
    final Tree[] reorderedChildren = reorderKeywords(children);

    final String rqeScenario = rqeScenarioType.getScenario();
    // For GENERATE_QUERY this yields "recordsQueryEditor_generateQueryExpression".
    final String evaluatedTracingOperationName = TRACING_OPERATION_NAME_BASE + "_" + rqeScenario;
    final String[] prometheusLabels = new String[] { rqeScenario };
    // try-with-resources closes the span once the body returns or throws, so the span covers just
    // the body's evaluation.
    try (CloseableSpan span = evaluationContext.getExpressionEnvironment().getTracer()
        .createCloseableSpan(evaluatedTracingOperationName)) {
      return evaluateAndLogMetric(evalPath, evaluationContext, reorderedChildren[0], logFunction, prometheusLabels);
    }
  }

  @Override
  protected String[] getExpectedKeywords() {
    return KEYWORDS;
  }

  /**
   * Each constant's string is used both as the suffix of the tracing span name and as the single
   * Prometheus label.
   */
  public enum RqeScenarioType {
    MAIN_UI("loadMainContentsUI"),
    FIELD_SELECTION_SINGLE("updateSingleFieldSelectionInState"),
    FIELD_SELECTION_ALL("updateAllFieldSelectionsInState"),
    LOAD_FIELD_UI("loadFieldSelectionUI"),
    PREVIEW_GRID_DATA("evalPreviewGridData"),
    PREVIEW_GRID_COLUMNS("evalPreviewGridColumns"),
    GENERATE_QUERY("generateQueryExpression"),
    VALIDATE_REOPENING("validateReopening"),
    FIELD_SELECTION_INITIAL_STATE("buildFieldSelectionInitialStateOnReopen"),
    AGGREGATION_INITIAL_STATE("buildAggregationInitialStateOnReopen"),
    ;

    public final String scenario;

    private RqeScenarioType(String scenario) {
      this.scenario = scenario;
    }

    /**
     * Private, yet callable from the enclosing class because the enum is nested inside it.
     */
    private String getScenario() {
      return scenario;
    }

  }

}
