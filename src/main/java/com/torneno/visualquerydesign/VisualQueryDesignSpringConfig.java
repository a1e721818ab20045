/*
 * Registers the visual query design expression functions with the expression engine as Spring
 * beans. visualQueryDesignFunctions takes nine function beans declared further down and puts each
 * in an immutable map under its own FN_ID, which FunctionSupplier then wraps.
 * visualQueryDesignerSpecialFunctions builds a second map of ten SYS ids to special factories.
 * Each factory pairs a records query editor scenario type with a Prometheus timing callback. The
 * imported configurations are loaded with this one, so the beans they declare can fill the service
 * parameters of the bean methods below.
 */
package com.torneno.visualquerydesign;

import com.torneno.convert.record.RecordTypeToDtoConverter;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.fn.SpecialFunctionSupplier;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.features.FeatureToggleClient;
import com.torneno.monitoring.prometheus.RecordsQueryEditorPrometheusMetrics;
import com.torneno.monitoring.prometheus.RecordsQueryEditorReopeningPrometheusMetrics;
import com.torneno.processhqrecord.ProcessHqRecordSpringConfig;
import com.torneno.processhqrecord.service.ProcessHqRecordTypeService;
import com.torneno.record.RecordSpringConfig;
import com.torneno.record.domain.RecordTypeFactory;
import com.torneno.record.service.RecordTypeDefinitionService;
import com.torneno.suiteapi.type.TypeService;
import com.torneno.tracing.SafeTracer;
import com.torneno.tracing.TracingSpringConfig;
import com.torneno.type.TypeSpringConfig;
import com.torneno.type.config.xsd.DatatypeXsdSchemaRetriever;
import com.torneno.type.external.config.DataStoreConfigRepository;
import com.torneno.type.external.spring.DataStoresSpringConfig;
import com.torneno.visualquerydesign.functions.FetchRecordTypeDtosFunction;
import com.torneno.visualquerydesign.functions.GetAliasValidation;
import com.torneno.visualquerydesign.functions.GetIndentationStr;
import com.torneno.visualquerydesign.functions.GetPrimaryKeyFieldNameForEntityId;
import com.torneno.visualquerydesign.functions.IsFieldPathValidForNestedChoice;
import com.torneno.visualquerydesign.functions.RecordsQueryEditorMonitoringFunction;
import com.torneno.visualquerydesign.functions.RenameParseModelRuleInputs;
import com.torneno.visualquerydesign.functions.SortCdtNestedChoices;
import com.torneno.visualquerydesign.functions.VqdLogger;
import com.torneno.visualquerydesign.functions.VqdToSafeExpression;
import com.google.common.collect.ImmutableMap;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * These imports bring the other configurations into the same context, so their beans can fill
 * parameters such as TypeService, DataStoreConfigRepository, RecordTypeDefinitionService,
 * SafeTracer and ProcessHqRecordTypeService.
 */
@Configuration
@Import({ TypeSpringConfig.class, DataStoresSpringConfig.class, RecordSpringConfig.class, TracingSpringConfig.class,
    ProcessHqRecordSpringConfig.class })
public class VisualQueryDesignSpringConfig {
  // Spring fills each parameter by type from the bean methods below. Adding a function therefore
  // takes three changes: a bean method, a parameter here and a put entry in the map.
  @Bean
  public FunctionSupplier visualQueryDesignFunctions(
      IsFieldPathValidForNestedChoice isFieldPathValidForNestedChoice, GetIndentationStr getIndentationStr,
      RenameParseModelRuleInputs renameParseModelRuleInputs, VqdLogger vqdLogger, GetAliasValidation getAliasValidation,
      GetPrimaryKeyFieldNameForEntityId getPrimaryKeyFieldNameForEntityId, SortCdtNestedChoices sortCdtNestedChoices,
      VqdToSafeExpression vqdToSafeExpression, FetchRecordTypeDtosFunction fetchRecordTypeDtosFunction) {
    // Guava's builder throws IllegalArgumentException on build when a key is put twice. If two
    // functions shared an FN_ID, the context would fail to start instead of one function silently
    // replacing the other.
    ImmutableMap<Id, Function> functions = ImmutableMap.<Id, Function>builder()
        .put(IsFieldPathValidForNestedChoice.FN_ID, isFieldPathValidForNestedChoice)
        .put(RenameParseModelRuleInputs.FN_ID, renameParseModelRuleInputs)
        .put(GetIndentationStr.FN_ID, getIndentationStr)
        .put(VqdLogger.FN_ID, vqdLogger)
        .put(GetAliasValidation.FN_ID, getAliasValidation)
        .put(GetPrimaryKeyFieldNameForEntityId.FN_ID, getPrimaryKeyFieldNameForEntityId)
        .put(SortCdtNestedChoices.FN_ID, sortCdtNestedChoices)
        .put(VqdToSafeExpression.FN_ID, vqdToSafeExpression)
        .put(FetchRecordTypeDtosFunction.FN_ID, fetchRecordTypeDtosFunction)
        .build();

    // The supplier receives the finished immutable map, so the set of functions is fixed once this
    // bean is created.
    return new FunctionSupplier(functions);
  }

  // The beans here use Spring's default singleton scope, so one instance of each function is
  // shared by every expression evaluation that calls it.
  @Bean
  public IsFieldPathValidForNestedChoice isFieldPathValidForNestedChoice() {
    return new IsFieldPathValidForNestedChoice();
  }

  @Bean
  public GetIndentationStr getIndentationStr() {
    return new GetIndentationStr();
  }

  @Bean
  public RenameParseModelRuleInputs renameParseModelRuleInputs() {
    return new RenameParseModelRuleInputs();
  }

  @Bean
  public VqdLogger vqdLogger() {
    return new VqdLogger();
  }

  @Bean
  public GetAliasValidation getAliasValidation() {
    return new GetAliasValidation();
  }

  // Unlike the no-argument function beans around it, this one is built with the type service, the
  // XSD schema retriever and the data store config repository, all of which come from the imported
  // configurations.
  @Bean
  public GetPrimaryKeyFieldNameForEntityId getPrimaryKeyFieldNameForEntityId(
      TypeService typeService, DatatypeXsdSchemaRetriever datatypeXsdSchemaRetriever,
      DataStoreConfigRepository dataStoreConfigRepository) {
    return new GetPrimaryKeyFieldNameForEntityId(typeService, datatypeXsdSchemaRetriever, dataStoreConfigRepository);
  }

  @Bean
  public SortCdtNestedChoices sortCdtNestedChoices() {
    return new SortCdtNestedChoices();
  }

  @Bean
  public VqdToSafeExpression vqdToSafeExpression() {
    return new VqdToSafeExpression();
  }

  // Spring takes the bean name from this method's name rather than from the class. Injection into
  // visualQueryDesignFunctions matches by type, so the differing name does not affect that wiring.
  @Bean
  public FetchRecordTypeDtosFunction rqeFetchRecordTypeInformationFunction(
      RecordTypeDefinitionService recordTypeDefinitionService, RecordTypeToDtoConverter recordTypeToDtoConverter,
      RecordTypeFactory recordTypeFactory, SafeTracer safeTracer, ProcessHqRecordTypeService processHqRecordTypeService,
      FeatureToggleClient featureToggleClient) {
    return new FetchRecordTypeDtosFunction(recordTypeDefinitionService, recordTypeToDtoConverter, recordTypeFactory,
        safeTracer, processHqRecordTypeService, featureToggleClient);
  }

  // Only typeService is declared as a parameter, and the map below is built without using it.
  @Bean
  public SpecialFunctionSupplier visualQueryDesignerSpecialFunctions(TypeService typeService) {
    // Each entry's Id name and the string passed to getSpecialFactory are the same literal, so
    // renaming an entry means changing both. For example, SYS "rqe_latency_generateQuery" maps to
    // a factory given that name, the logRqeEvalTime callback and the GENERATE_QUERY scenario.
    // Duplicate ids fail on build, as with the function map.
    ImmutableMap<Id, SpecialFactory> specialFunctions = ImmutableMap
        .<Id, SpecialFactory>builder()
        .put(
            new Id(Domain.SYS, "rqe_latency_singleFieldSelection"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_singleFieldSelection",
                RecordsQueryEditorPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.FIELD_SELECTION_SINGLE))
        .put(
            new Id(Domain.SYS, "rqe_latency_allFieldsSelection"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_allFieldsSelection",
                RecordsQueryEditorPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.FIELD_SELECTION_ALL))
        .put(
            new Id(Domain.SYS, "rqe_latency_fieldSelectionUI"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_fieldSelectionUI",
                RecordsQueryEditorPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.LOAD_FIELD_UI))
        .put(
            new Id(Domain.SYS, "rqe_latency_previewGridData"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_previewGridData",
                RecordsQueryEditorPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.PREVIEW_GRID_DATA))
        .put(
            new Id(Domain.SYS, "rqe_latency_previewGridColumns"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_previewGridColumns",
                RecordsQueryEditorPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.PREVIEW_GRID_COLUMNS))
        .put(
            new Id(Domain.SYS, "rqe_latency_mainContents"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_mainContents",
                RecordsQueryEditorPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.MAIN_UI))
        .put(
            new Id(Domain.SYS, "rqe_latency_generateQuery"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_generateQuery",
                RecordsQueryEditorPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.GENERATE_QUERY))
        .put(
            new Id(Domain.SYS, "rqe_latency_buildFieldSelectionInitialState"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_buildFieldSelectionInitialState",
                RecordsQueryEditorReopeningPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.FIELD_SELECTION_INITIAL_STATE))
        .put(
            new Id(Domain.SYS, "rqe_latency_buildAggregationInitialState"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_buildAggregationInitialState",
                RecordsQueryEditorPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.AGGREGATION_INITIAL_STATE))
        .put(
            new Id(Domain.SYS, "rqe_latency_validateReopening"),
            RecordsQueryEditorMonitoringFunction.getSpecialFactory(
                "rqe_latency_validateReopening",
                RecordsQueryEditorPrometheusMetrics::logRqeEvalTime,
                RecordsQueryEditorMonitoringFunction.RqeScenarioType.VALIDATE_REOPENING))
        .build();

    // The returned supplier exposes these ten special factories alongside the ordinary functions
    // registered above.
    return new SpecialFunctionSupplier(specialFunctions);
  }
}
