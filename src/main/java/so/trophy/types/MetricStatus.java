/*
 * Metric status; @JsonValue on toString makes Jackson read and write the lowercase strings, not
 * the constant names.
 */
package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum MetricStatus {
  ARCHIVED("archived"),

  ACTIVE("active");

  private final String value;

  MetricStatus(String value) {
    this.value = value;
  }

  @JsonValue
  @Override
  public String toString() {
    return this.value;
  }
}
