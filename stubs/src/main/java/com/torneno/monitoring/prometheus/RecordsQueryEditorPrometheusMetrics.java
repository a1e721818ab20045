// Stands in for the Torneno platform's class: RQE evaluation times by scenario.
package com.torneno.monitoring.prometheus;

import io.prometheus.client.Summary;

public final class RecordsQueryEditorPrometheusMetrics {
  private static final Summary RQE_EVAL_TIME = Summary.build()
      .name("rqe_eval_time_ms")
      .help("Records query editor evaluation time (ms)")
      .labelNames("scenario")
      .register();

  private RecordsQueryEditorPrometheusMetrics() {
  }

  public static void logRqeEvalTime(Long millis, String[] labels) {
    RQE_EVAL_TIME.labels(labels).observe(millis);
  }
}
