/*
 * Checks vqd_logEvent against the log4j logger named below. At DEBUG it is expected to evaluate
 * its message expression, write the result and return null. At any higher level it is expected to
 * leave the message unevaluated. The message is an Expression value wrapping a Tree that counts
 * its evaluations.
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VqdLoggerTest extends FunctionTestBase {
  /**
   * Must match the logger name the function writes to, or nothing reaches the test appender.
   */
  private static final Logger VQD_LOG = Logger.getLogger("com.torneno.visual-query-editor");

  private final StringWriter written = new StringWriter();
  /**
   * An instance field, and JUnit creates a new test instance per method by default, so the count
   * starts at 0 in each test.
   */
  private int evaluations;
  private final Value message = type("Expression").valueOf(new Tree() {
    @Override
    public Value eval(EvalPath evalPath, AppianScriptContext context) {
      evaluations++;
      return text("opened the query editor");
    }
  });

  @AfterEach
  void restoreTheLogger() {
    // Removing the appender and resetting the level to null makes the logger inherit again;
    // without this, the DEBUG setting would carry into other tests.
    VQD_LOG.removeAllAppenders();
    VQD_LOG.setLevel(null);
  }

  @Test
  void evaluatesAndWritesTheMessageAtDebug() throws ScriptException {
    VQD_LOG.addAppender(new WriterAppender(new SimpleLayout(), written));
    VQD_LOG.setLevel(Level.DEBUG);
    assertTrue(eval("vqd_logEvent", message).isNull());
    // SimpleLayout writes "LEVEL - message" and a line separator, which trim removes.
    assertEquals("DEBUG - opened the query editor", written.toString().trim());
  }

  @Test
  void leavesTheMessageUnevaluatedWithDebugOff() throws ScriptException {
    VQD_LOG.setLevel(Level.INFO);
    assertTrue(eval("vqd_logEvent", message).isNull());
    // Zero evaluations shows the message expression was never run at INFO.
    assertEquals(0, evaluations);
  }
}
