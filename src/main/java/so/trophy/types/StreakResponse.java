/*
 * Immutable Jackson-bound pair of an int length and a StreakFrequency, the value held in
 * MetricResponse's optional streak. JSON is read through Builder, whose LengthStage and
 * FrequencyStage make Java callers give length and then frequency before build(), while Jackson
 * may call the setters in any order. Unrecognized properties are kept in additionalProperties and
 * serialized back out but ignored by equals and hashCode.
 */
package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = StreakResponse.Builder.class
)
public final class StreakResponse {
  private final int length;

  private final StreakFrequency frequency;

  private final Map<String, Object> additionalProperties;

  private StreakResponse(int length, StreakFrequency frequency,
      Map<String, Object> additionalProperties) {
    this.length = length;
    this.frequency = frequency;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("length")
  public int getLength() {
    return length;
  }

  @JsonProperty("frequency")
  public StreakFrequency getFrequency() {
    return frequency;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof StreakResponse && equalTo((StreakResponse) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares only length and frequency, the same two fields hashCode uses.
   */
  private boolean equalTo(StreakResponse other) {
    return length == other.length
        && frequency.equals(other.frequency);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.length, this.frequency);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * Typed as LengthStage so Java callers must supply length, then frequency, before build()
   * appears.
   */
  public static LengthStage builder() {
    return new Builder();
  }

  public interface LengthStage {
    FrequencyStage length(int length);

    Builder from(StreakResponse other);
  }

  public interface FrequencyStage {
    _FinalStage frequency(@NotNull StreakFrequency frequency);
  }

  public interface _FinalStage {
    StreakResponse build();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements LengthStage, FrequencyStage, _FinalStage {
    /**
     * Defaults to 0, so JSON without "length" builds a streak of length 0.
     */
    private int length;

    private StreakFrequency frequency;

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies length and frequency only; other's additionalProperties are not carried over, and a
     * null frequency throws NullPointerException.
     */
    @Override
    public Builder from(StreakResponse other) {
      length(other.getLength());
      frequency(other.getFrequency());
      return this;
    }

    @Override
    @JsonSetter("length")
    public FrequencyStage length(int length) {
      this.length = length;
      return this;
    }

    @Override
    @JsonSetter("frequency")
    public _FinalStage frequency(@NotNull StreakFrequency frequency) {
      // Rejects null at once, whether passed from Java or read from JSON.
      this.frequency = Objects.requireNonNull(frequency, "frequency must not be null");
      return this;
    }

    @Override
    public StreakResponse build() {
      return new StreakResponse(length, frequency, additionalProperties);
    }
  }
}
