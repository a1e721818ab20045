/*
 * Checks that the Spring configuration starts and hands each listed function key and each
 * rqe_latency_ scenario to the host's suppliers. Removing or renaming one of these registrations
 * makes the test fail until its list is updated.
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.fn.SpecialFunctionSupplier;

import org.junit.jupiter.api.Test;

class VisualQueryDesignSpringConfigTest extends FunctionTestBase {
  @Test
  void startsAndHandsEveryFunctionToTheHost() {
    for (String key : new String[] { "vqd_isFieldPathValidForNestedChoice", "queryEditor_getIndentationStr",
        "queryEditor_renameParseModelRuleInputs", "vqd_logEvent", "vqd_getAliasValidation",
        "vqd_getPrimaryKeyFieldNameForEntityId", "vqd_sortCdtNestedChoices", "vqd_toSafeExpression",
        "fetchRecordTypeDtosFunction" }) {
      // The key is the failure message, so a missing registration names itself.
      assertNotNull(SPRING.getBean(FunctionSupplier.class).get(new Id(Domain.SYS, key)), key);
    }
    for (String scenario : new String[] { "singleFieldSelection", "allFieldsSelection", "fieldSelectionUI",
        "previewGridData", "previewGridColumns", "mainContents", "generateQuery", "buildFieldSelectionInitialState",
        "buildAggregationInitialState", "validateReopening" }) {
      // Special function keys are "rqe_latency_" plus the scenario, e.g.
      // "rqe_latency_mainContents".
      assertNotNull(SPRING.getBean(SpecialFunctionSupplier.class).get(new Id(Domain.SYS, "rqe_latency_" + scenario)),
          scenario);
    }
  }
}
