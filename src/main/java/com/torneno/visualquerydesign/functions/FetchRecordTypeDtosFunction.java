/*
 * Expression function that takes a list of record type uuids plus optional boolean flags and
 * returns designer DTOs for those record types as a list of values. eval opens a debug tracing
 * span around evaluate. evaluate parses the keyword arguments and short-circuits on empty input.
 * getRecordTypeDtosAsValues picks the lookup service, optionally drops one-to-many relationships,
 * converts each definition and discards the ones the caller lacks privilege for. When the
 * governance name override toggle is on and inPHQ is true, each DTO's pluralName is replaced by a
 * stored override where one exists.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.convert.record.RecordTypeToDtoConverter;
import com.torneno.core.API;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.KeywordedFunctionHelper;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.collections.ImmutableSet;
import com.torneno.features.FeatureToggleClient;
import com.torneno.processhqrecord.service.ProcessHqRecordTypeService;
import com.torneno.record.domain.AbstractRecordType;
import com.torneno.record.domain.RecordTypeDefinition;
import com.torneno.record.domain.RecordTypeFactory;
import com.torneno.record.relatedrecords.RelationshipType;
import com.torneno.record.service.RecordTypeDefinitionService;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.tracing.CloseableSpan;
import com.torneno.tracing.SafeTracer;
import com.torneno.type.cdt.DesignerDtoRecordType;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Function that gets the record type DTOs for the list of record type uuids provided in the arguments.
 */
public class FetchRecordTypeDtosFunction extends Function {

  /**
   * Function is serializable. The service fields below are transient, so a deserialized copy would
   * hold null in all of them.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The Spring configuration uses this id as the registration key in its function map.
   */
  public static final Id FN_ID = new Id(Domain.SYS, "fetchRecordTypeDtosFunction");
  /**
   * These constants are the keyword names callers use in expressions. The same strings configure
   * the helper and read values back out of the parsed map.
   */
  private static final String RECORD_TYPE_UUIDS = "recordTypeUuids";
  private static final String FILTER_ONE_TO_MANY_RELATIONSHIPS = "filterOneToManyRelationships";
  private static final String INCLUDE_RECORD_LIST_ACTION_CFG = "includeRecordListActionCfg";
  private static final String INCLUDE_RELATED_ACTION_CFG = "includeRelatedActionCfg";
  private static final String FILTER_RT_NOT_AVAILABLE_IN_SSA = "filterRecordTypesNotAvailableInSsa";
  private static final String IN_PHQ = "inPHQ";

  private final transient RecordTypeDefinitionService recordTypeDefinitionService;
  private final transient RecordTypeToDtoConverter recordTypeToDtoConverter;
  private final transient RecordTypeFactory recordTypeFactory;
  private final transient SafeTracer safeTracer;
  private final transient ProcessHqRecordTypeService processHqRecordTypeService;
  private final transient FeatureToggleClient featureToggleClient;

  /**
   * The helper is built once in the constructor from the keyword list and reused for every call.
   */
  private final transient KeywordedFunctionHelper keywordedFunctionHelper;

  public FetchRecordTypeDtosFunction(
      RecordTypeDefinitionService recordTypeDefinitionService,
      RecordTypeToDtoConverter recordTypeToDtoConverter,
      RecordTypeFactory recordTypeFactory,
      SafeTracer safeTracer,
      ProcessHqRecordTypeService processHqRecordTypeService,
      FeatureToggleClient featureToggleClient) {
    this.recordTypeDefinitionService = recordTypeDefinitionService;
    this.recordTypeToDtoConverter = recordTypeToDtoConverter;
    this.recordTypeFactory = recordTypeFactory;
    this.safeTracer = safeTracer;
    this.processHqRecordTypeService = processHqRecordTypeService;
    this.featureToggleClient = featureToggleClient;
    // recordTypeUuids must be declared but may be passed as null. The other five keywords may be
    // omitted.
    this.keywordedFunctionHelper =
      KeywordedFunctionHelper
        .builder()
        .requiredNullable(RECORD_TYPE_UUIDS)
        .optional(FILTER_ONE_TO_MANY_RELATIONSHIPS)
        .optional(INCLUDE_RECORD_LIST_ACTION_CFG)
        .optional(INCLUDE_RELATED_ACTION_CFG)
        .optional(FILTER_RT_NOT_AVAILABLE_IN_SSA)
        .optional(IN_PHQ)
        .build(this);
  }

  @Override
  public Value eval(
      EvalPath evalPath,
      Value[] value,
      AppianScriptContext context)
      throws ScriptException {
    // try-with-resources closes the span when evaluate returns or throws, so a failing call still
    // ends its span.
    try (CloseableSpan span = safeTracer.createDebugCloseableSpan("a!fetchRecordTypeDtosFunction")) {
      return evaluate(value, context);
    }
  }

  private Value evaluate(Value[] value, AppianScriptContext context) throws ScriptException {
    KeywordedFunctionHelper.KeywordedParamMap parameters = keywordedFunctionHelper.toKeywordedMap(value);
    // The uuids argument is converted to a String array. A null or empty result is handled on the
    // next line.
    String[] recordTypeUuidsArray =
      (String[]) Type.LIST_OF_STRING.castStorage(
        parameters.getValue(RECORD_TYPE_UUIDS),
        context);

    // With no uuids, an empty list of strings is returned before any service is called. This empty
    // result is typed LIST_OF_STRING, while the other paths return Type.LIST.
    if (null == recordTypeUuidsArray || 0 == recordTypeUuidsArray.length) {
      return Type.LIST_OF_STRING.valueOf(new String[] {});
    }

    // initialize the boolean value to be false if parameter is not passed
    Boolean filterOneToManyRelationships = parameters.getBoolean(FILTER_ONE_TO_MANY_RELATIONSHIPS, Boolean.FALSE);
    // Any flag that is not passed defaults to false, the same as the flag above.
    Boolean includeRecordListActionCfg = parameters.getBoolean(INCLUDE_RECORD_LIST_ACTION_CFG, Boolean.FALSE);
    Boolean includeRelatedActionCfg = parameters.getBoolean(INCLUDE_RELATED_ACTION_CFG, Boolean.FALSE);
    Boolean filterRecordTypesNotAvailableInSsa = parameters.getBoolean(FILTER_RT_NOT_AVAILABLE_IN_SSA, Boolean.FALSE);
    Boolean inPhq = parameters.getBoolean(IN_PHQ, Boolean.FALSE);

    // Arrays.asList gives a fixed-size view backed by the cast array. It is only read afterwards,
    // both for the lookup and for the override query.
    List<String> recordTypeUuidsToGet = Arrays.asList(recordTypeUuidsArray);
    List<Value> recordTypeValueList =
        getRecordTypeDtosAsValues(
                recordTypeUuidsToGet,
                filterOneToManyRelationships,
                includeRecordListActionCfg,
                includeRelatedActionCfg,
                filterRecordTypesNotAvailableInSsa);
    Value[] recordTypeValueArray = recordTypeValueList.toArray(new Value[recordTypeValueList.size()]);

    // The override path runs only when the feature toggle is enabled and inPHQ is true. Otherwise
    // the converted DTOs are returned unchanged on the last line.
    if (featureToggleClient.isFeatureEnabled("ae.insights-data-exploration.governance-name-override") && inPhq) {
      // Each override row is read as an array whose element 0 is compared with the record's uuid
      // and whose element 1 is the replacement name.
      List<Object[]> nameOverrides = processHqRecordTypeService.getRecordTypeNameOverridesByRootRecordTypeUuids(
          ImmutableSet.ofCollection(recordTypeUuidsToGet));

      //replaces record type pluralName with their display name overrides if they exist
      Value[] recordsWithNameOverrides = IntStream.range(0, recordTypeValueArray.length)
          .mapToObj(i -> {
            // Each override row is scanned in order and the loop stops at the first usable match.
            // Example: rows ("a", null) then ("a", "Cases") for uuid "a" skip the null name and
            // set pluralName to "Cases".
            com.torneno.core.data.Record recordValue =
                (com.torneno.core.data.Record) recordTypeValueArray[i].getValue();
            for (Object[] nameOverride : nameOverrides) {
              if (recordValue.get("uuid").equals(nameOverride[0]) && nameOverride[1] != null) {
                // set returns a record, and the result is assigned back to recordValue, which is
                // the record the lambda returns.
                recordValue = recordValue.set("pluralName", Type.STRING.valueOf((String) nameOverride[1]));
                break;
              }
            }
            return recordValue;
          })
          .map(rt -> {
            // Each record is wrapped again as a Value of its own type. A record with no type
            // becomes a null element in the array rather than being dropped.
            Type recordValueType = rt.getType();
            return recordValueType != null ? recordValueType.valueOf(rt) : null;
          })
          .toArray(Value[]::new);

      return Type.LIST.valueOf(recordsWithNameOverrides);
    }

    return Type.LIST.valueOf(recordTypeValueArray);
  }

  private List<Value> getRecordTypeDtosAsValues(
      List<String> recordTypeUuidsToGet,
      boolean filterOneToManyRelationships,
      boolean includeRecordListActionCfg,
      boolean includeRelatedActionCfg,
      boolean filterRecordTypesNotAvailableInSsa) {
    // With the SSA flag set, definitions come from the Process HQ service looked up by root record
    // type uuids. Otherwise they come from the definition service by the uuids as given.
    List<RecordTypeDefinition> recordTypeDefinitionList =
      filterRecordTypesNotAvailableInSsa ?
        processHqRecordTypeService.getRecordTypesByRootRecordTypeUuids(ImmutableSet.ofCollection(recordTypeUuidsToGet)) :
        recordTypeDefinitionService.getByUuids(recordTypeUuidsToGet);
    // Null DTOs from privilege failures are filtered out. The result can therefore be shorter than
    // the uuid list, and its order is the order of the list returned by the service.
    return recordTypeDefinitionList
        .stream()
        .map(recordTypeDefinition -> getAbstractRecordTypeWithFilteredRelationships(recordTypeDefinition, filterOneToManyRelationships))
        .map(abstractRecordType -> getRecordTypeDtoFromAbstractRecordType(
            abstractRecordType,
            includeRecordListActionCfg,
            includeRelatedActionCfg))
        .filter(Objects::nonNull)
        .map(dto -> API.typedValueToValue(dto.toTypedValue()))
        .collect(Collectors.toList());
  }

  private AbstractRecordType getAbstractRecordTypeWithFilteredRelationships(
      RecordTypeDefinition recordTypeDefinition,
      boolean shouldFilterOneToManyRelationships) {
    // The setter replaces the relationship list on the fetched definition object itself before the
    // read-only record type is built from it.
    if (shouldFilterOneToManyRelationships) {
      recordTypeDefinition.setRecordRelationshipCfgs(
          recordTypeDefinition.getRecordRelationshipCfgs()
              .stream()
              .filter(recordRelationshipCfg -> !RelationshipType.ONE_TO_MANY.equals(recordRelationshipCfg.getRelationshipType()))
              .collect(Collectors.toList()));
    }
    return recordTypeFactory.getRecordTypeReadOnly(recordTypeDefinition);
  }

  private DesignerDtoRecordType getRecordTypeDtoFromAbstractRecordType(
      AbstractRecordType abstractRecordType,
      boolean includeRecordListActionCfg,
      boolean includeRelatedActionCfg) {
    // A PrivilegeException is turned into null so that a single inaccessible record type does not
    // fail the whole call. The stream in getRecordTypeDtosAsValues then drops it.
    try {
      return recordTypeToDtoConverter
          .convert(
              abstractRecordType,
              includeRecordListActionCfg,
              includeRelatedActionCfg);
    } catch (PrivilegeException e) {
      return null;
    }
  }
}
