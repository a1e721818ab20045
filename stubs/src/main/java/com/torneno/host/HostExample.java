// Stands in for the Torneno platform's class: starts the configuration and evaluates one function, as the host does.
package com.torneno.host;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.ExpressionEnvironment;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.tracing.SafeTracer;
import com.torneno.visualquerydesign.VisualQueryDesignSpringConfig;

import java.util.Arrays;
import java.util.Locale;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public final class HostExample {
  public static void main(String[] args) throws ScriptException {
    try (AnnotationConfigApplicationContext spring =
        new AnnotationConfigApplicationContext(VisualQueryDesignSpringConfig.class)) {
      Function function = spring.getBean(FunctionSupplier.class).get(new Id(Domain.SYS, args[0]));
      Value[] values = Arrays.stream(args, 1, args.length).map(HostExample::toValue).toArray(Value[]::new);
      AppianScriptContext context =
          new AppianScriptContext(Locale.getDefault(), new ExpressionEnvironment(spring.getBean(SafeTracer.class)));
      System.out.println(function.eval(new EvalPath(), values, context));
    }
  }

  private static Value toValue(String arg) {
    if (arg.matches("-?\\d+")) {
      return Type.getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "int")).valueOf(Integer.valueOf(arg));
    } else if (arg.equals("true") || arg.equals("false")) {
      return Type.getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "boolean")).valueOf(Boolean.valueOf(arg));
    } else if (arg.startsWith("{") && arg.endsWith("}")) {
      String items = arg.substring(1, arg.length() - 1);
      return Type.LIST_OF_STRING.valueOf(items.isEmpty() ? new String[0] : items.split(","));
    }
    return Type.STRING.valueOf(arg);
  }
}
