/*
 * Converts one value to expression text with ConvertToAppianExpression, passing a mapping from
 * four query-related types to rule names and a set of type names, then strips the ", 'validated':
 * true" argument from the text. A conversion failure raised as AppianRuntimeException yields a
 * null value of the AppianError type instead of an exception.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.common.query.Filter;
import com.torneno.common.query.LogicalExpression;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.ConvertToAppianExpression;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.PagingInfoConstants;
import com.torneno.core.expr.portable.cdt.ProcessInfoConstants;
import com.torneno.core.expr.portable.cdt.QueryFilterConstants;
import com.torneno.core.expr.portable.cdt.SortInfoConstants;
import com.torneno.exceptions.AppianError;
import com.torneno.process.properties.ProcessModelProperties;
import com.torneno.process.properties.ProcessProperties;
import com.torneno.suiteapi.common.exceptions.AppianRuntimeException;
import com.torneno.suiteapi.common.paging.DataSubset;
import com.torneno.suiteapi.common.paging.PagingInfo;
import com.torneno.suiteapi.common.paging.SortInfo;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class VqdToSafeExpression extends Function {
  public static final Id FN_ID = new Id(Domain.SYS, "vqd_toSafeExpression");
  /**
   * Passed unchanged as the conversion mask argument.
   */
  private static final int CONVERSION_MASK = 143;
  /**
   * Eight type names passed to the converter on every call; ImmutableSet keeps them from being
   * modified.
   */
  private static final Set<QName> WHITELISTED_QNAMES = ImmutableSet.of(DataSubset.QNAME,
                                                                       PagingInfo.QNAME,
                                                                       ProcessInfoConstants.QNAME,
                                                                       ProcessModelProperties.QNAME,
                                                                       ProcessProperties.QNAME,
                                                                       SortInfo.QNAME,
                                                                       Filter.QNAME,
                                                                       LogicalExpression.QNAME);

  @Override
  public Value eval(final EvalPath evalPath, final Value[] value, final AppianScriptContext context) {
    super.check(value, 1, 1);
    try {
      // Maps the query filter, sort info, paging info and data subset types to the rule names the
      // converter is given for them.
      Map<Type, String> typeToWrapperRule =
          ImmutableMap.of(Type.getType(QueryFilterConstants.QNAME), "a!queryFilter",
                          Type.getType(SortInfoConstants.QNAME), "a!sortInfo",
                          Type.getType(PagingInfoConstants.QNAME), "a!pagingInfo",
                          Type.getType(DataSubset.QNAME), "a!dataSubset");
      String expression =
          ConvertToAppianExpression.ofWithTypeToWrapperRuleMapping(value[0], CONVERSION_MASK, typeToWrapperRule,
                                                   Collections.emptyMap(), WHITELISTED_QNAMES, context);
      // Removes the flag only where it directly precedes a closing parenthesis, so "a!x(y: 1,
      // 'validated': true)" becomes "a!x(y: 1)".
      expression = expression.replaceAll(", 'validated': true\\)", ")");
      return Type.STRING.valueOf(expression);
    } catch (AppianRuntimeException e) {
      return Type.getType(AppianError.QNAME).nullValue();
    }
  }
}
