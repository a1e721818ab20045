/*
 * Shared base for the function tests. It holds one Spring context built from
 * VisualQueryDesignSpringConfig in a static field, plus helpers that evaluate a registered
 * function by key in the SYS domain and build typed values and records. Each eval call gets a
 * fresh EvalPath and a fresh English-locale context. Because the Spring context is static, its
 * beans and everything saved into them are shared by every subclass running in the same JVM.
 */
package com.torneno.visualquerydesign.functions;

import com.torneno.core.data.Record;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.ExpressionEnvironment;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.tracing.SafeTracer;
import com.torneno.visualquerydesign.VisualQueryDesignSpringConfig;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Starts the configuration once, as the host does, and evaluates its functions as the host does. */
abstract class FunctionTestBase {
  /**
   * Built once when the class is initialised; data one test class saves into its services stays
   * visible to the others.
   */
  static final AnnotationConfigApplicationContext SPRING =
      new AnnotationConfigApplicationContext(VisualQueryDesignSpringConfig.class);

  /**
   * A new context per call, with an English locale and the tracer bean from the Spring context.
   */
  static AppianScriptContext context() {
    return new AppianScriptContext(Locale.ENGLISH, new ExpressionEnvironment(SPRING.getBean(SafeTracer.class)));
  }

  /**
   * Looks the key up in the SYS domain and returns the raw result Value; callers unwrap getValue()
   * themselves.
   */
  static Value eval(String key, Value... args) throws ScriptException {
    return SPRING.getBean(FunctionSupplier.class).get(new Id(Domain.SYS, key)).eval(new EvalPath(), args, context());
  }

  static Type type(String name) {
    return Type.getType(new QName("urn:torneno:test", name));
  }

  static Value text(String text) {
    return Type.STRING.valueOf(text);
  }

  static Value number(int number) {
    // The XML Schema "int" type, so numbers reach the functions as integers rather than decimals.
    return Type.getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "int")).valueOf(number);
  }

  /** A record of the type, from field names each followed by its value. */
  static Record record(Type type, Object... fieldsAndValues) {
    // LinkedHashMap keeps the fields in the order given, e.g. record(t, "label", text("a"),
    // "nestedChoices", list) gives label first. An odd number of arguments throws
    // ArrayIndexOutOfBoundsException, and a name that is not a String or a value that is not a
    // Value throws ClassCastException.
    Map<String, Value> fields = new LinkedHashMap<>();
    for (int i = 0; i < fieldsAndValues.length; i += 2) {
      fields.put((String) fieldsAndValues[i], (Value) fieldsAndValues[i + 1]);
    }
    return new Record(type, fields);
  }
}
