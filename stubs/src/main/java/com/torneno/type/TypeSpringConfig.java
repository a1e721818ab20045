// Stands in for the Torneno platform's class: Spring configuration of data types.
package com.torneno.type;

import com.torneno.suiteapi.type.TypeService;
import com.torneno.type.config.xsd.DatatypeXsdSchemaRetriever;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class TypeSpringConfig {
  @Bean
  public TypeService typeService() {
    return new TypeService();
  }

  @Bean
  public DatatypeXsdSchemaRetriever datatypeXsdSchemaRetriever() {
    return new DatatypeXsdSchemaRetriever();
  }
}
