package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.LinkedHashMap;
import java.util.Map;

import so.trophy.core.ObjectMappers;

/**
 * Immutable achievement of a metric. It declares no field: every key of its JSON is kept in
 * additionalProperties, in the order read, and written back as it came.
 */
@JsonDeserialize(
    builder = AchievementResponse.Builder.class
)
public final class AchievementResponse {
  private final Map<String, Object> additionalProperties;

  private AchievementResponse(Map<String, Object> additionalProperties) {
    this.additionalProperties = additionalProperties;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // instanceof is false for null, so equals(null) returns false.
    return other instanceof AchievementResponse && equalTo((AchievementResponse) other);
  }

  /**
   * The any-getter writes each entry as a top-level key instead of nesting them under
   * "additionalProperties".
   */
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * The map is all an achievement holds, so it is what equality compares, matching hashCode.
   */
  private boolean equalTo(AchievementResponse other) {
    return additionalProperties.equals(other.additionalProperties);
  }

  @Override
  public int hashCode() {
    return additionalProperties.hashCode();
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * The JSON deserializer target: every key is gathered by the any-setter map.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder {
    /**
     * The any-setter takes every key of the JSON. LinkedHashMap keeps the read order, so the keys
     * are written back in the order they came.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();

    /**
     * Only Jackson reaches this constructor, by reflection, so achievements come from JSON alone.
     */
    private Builder() {
    }

    public AchievementResponse build() {
      return new AchievementResponse(additionalProperties);
    }
  }
}
