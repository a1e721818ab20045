// Stands in for the Torneno platform's class: RQE evaluation times on reopening by scenario.
package com.torneno.monitoring.prometheus;

import io.prometheus.client.Summary;

public final class RecordsQueryEditorReopeningPrometheusMetrics {
  private static final Summary RQE_REOPENING_EVAL_TIME = Summary.build()
      .name("rqe_reopening_eval_time_ms")
      .help("Records query editor evaluation time on reopening (ms)")
      .labelNames("scenario")
      .register();

  private RecordsQueryEditorReopeningPrometheusMetrics() {
  }

  public static void logRqeEvalTime(Long millis, String[] labels) {
    RQE_REOPENING_EVAL_TIME.labels(labels).observe(millis);
  }
}

