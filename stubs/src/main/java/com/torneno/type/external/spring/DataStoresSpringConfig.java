// Stands in for the Torneno platform's class: Spring configuration of data stores.
package com.torneno.type.external.spring;

import com.torneno.type.external.config.DataStoreConfigRepository;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DataStoresSpringConfig {
  @Bean
  public DataStoreConfigRepository dataStoreConfigRepository() {
    return new DataStoreConfigRepository();
  }
}
