// Stands in for the Torneno platform's class: Spring configuration of record types and feature toggles.
package com.torneno.record;

import com.torneno.convert.record.RecordTypeToDtoConverter;
import com.torneno.features.FeatureToggleClient;
import com.torneno.record.domain.RecordTypeFactory;
import com.torneno.record.service.RecordTypeDefinitionService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RecordSpringConfig {
  @Bean
  public RecordTypeDefinitionService recordTypeDefinitionService() {
    return new RecordTypeDefinitionService();
  }

  @Bean
  public RecordTypeToDtoConverter recordTypeToDtoConverter() {
    return new RecordTypeToDtoConverter();
  }

  @Bean
  public RecordTypeFactory recordTypeFactory() {
    return new RecordTypeFactory();
  }

  @Bean
  public FeatureToggleClient featureToggleClient() {
    return new FeatureToggleClient();
  }
}
