// Stands in for the Torneno platform's class: maps arguments to keywords.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeywordedFunctionHelper {
  private final String[] keywords;
  private final int requiredCount;

  private KeywordedFunctionHelper(String[] keywords, int requiredCount) {
    this.keywords = keywords;
    this.requiredCount = requiredCount;
  }

  public static Builder builder() {
    return new Builder();
  }

  public KeywordedParamMap toKeywordedMap(Value[] args) {
    ParameterCountException.check(args, requiredCount, keywords.length);
    Map<String, Value> values = new HashMap<>();
    for (int i = 0; i < args.length; i++) {
      values.put(keywords[i], args[i]);
    }
    return new KeywordedParamMap(values);
  }

  public static final class Builder {
    private final List<String> keywords = new ArrayList<>();
    private int requiredCount;

    public Builder requiredNullable(String keyword) {
      keywords.add(keyword);
      requiredCount = keywords.size();
      return this;
    }

    public Builder optional(String keyword) {
      keywords.add(keyword);
      return this;
    }

    public KeywordedFunctionHelper build(Function function) {
      String[] names = keywords.toArray(new String[0]);
      function.setKeywords(names);
      return new KeywordedFunctionHelper(names, requiredCount);
    }
  }

  public static final class KeywordedParamMap {
    private final Map<String, Value> values;

    private KeywordedParamMap(Map<String, Value> values) {
      this.values = values;
    }

    public Value getValue(String keyword) {
      return values.get(keyword);
    }

    public Boolean getBoolean(String keyword, Boolean defaultValue) {
      Value value = values.get(keyword);
      return Value.isNull(value) ? defaultValue : (Boolean) value.getValue();
    }
  }
}
