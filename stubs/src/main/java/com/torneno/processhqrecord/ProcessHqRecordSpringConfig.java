// Stands in for the Torneno platform's class: Spring configuration of self-service analytics.
package com.torneno.processhqrecord;

import com.torneno.processhqrecord.service.ProcessHqRecordTypeService;
import com.torneno.record.service.RecordTypeDefinitionService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ProcessHqRecordSpringConfig {
  @Bean
  public ProcessHqRecordTypeService processHqRecordTypeService(RecordTypeDefinitionService recordTypeDefinitionService) {
    return new ProcessHqRecordTypeService(recordTypeDefinitionService);
  }
}
