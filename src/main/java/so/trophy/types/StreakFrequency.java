/*
 * Three streak frequencies; @JsonValue makes Jackson read and write each as its lowercase word.
 */
package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum StreakFrequency {
  DAILY("daily"),

  WEEKLY("weekly"),

  MONTHLY("monthly");

  private final String value;

  StreakFrequency(String value) {
    this.value = value;
  }

  @JsonValue
  @Override
  public String toString() {
    return this.value;
  }
}
