// Stands in for the Torneno platform's class: Spring configuration of tracing.
package com.torneno.tracing;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class TracingSpringConfig {
  @Bean
  public SafeTracer safeTracer() {
    return new SafeTracer();
  }
}
