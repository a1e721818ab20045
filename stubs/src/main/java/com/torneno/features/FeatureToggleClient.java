// Stands in for the Torneno platform's class: a feature is on when its system property is true.
package com.torneno.features;

public class FeatureToggleClient {
  public boolean isFeatureEnabled(String featureName) {
    return Boolean.getBoolean(featureName);
  }
}
