/*
 * Immutable Jackson-bound record of a metric: its id, key, name, emoji, streak frequency, status,
 * a double current value, a list of achievements and an optional streak. JSON is read through
 * Builder, while Java callers start from builder(), whose staged interfaces force the seven
 * required fields in a fixed order before the optional ones and build() become reachable. JSON
 * properties with no matching setter are kept in additionalProperties and written back out, but
 * they take no part in equality or hashing.
 */
package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * NON_ABSENT leaves null fields and an empty Optional, such as a streak with no value, out of the
 * serialized JSON instead of writing null; reading bypasses the private constructor and goes
 * through Builder.
 */
@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = MetricResponse.Builder.class
)
public final class MetricResponse {
  private final String id;

  private final String key;

  private final String name;

  private final String emoji;

  private final StreakFrequency streakFrequency;

  private final MetricStatus status;

  private final double current;

  private final List<AchievementResponse> achievements;

  private final Optional<StreakResponse> streak;

  private final Map<String, Object> additionalProperties;

  private MetricResponse(String id, String key, String name, String emoji,
      StreakFrequency streakFrequency, MetricStatus status, double current,
      List<AchievementResponse> achievements, Optional<StreakResponse> streak,
      Map<String, Object> additionalProperties) {
    this.id = id;
    this.key = key;
    this.name = name;
    this.emoji = emoji;
    this.streakFrequency = streakFrequency;
    this.status = status;
    this.current = current;
    this.achievements = achievements;
    this.streak = streak;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("id")
  public String getId() {
    return id;
  }

  @JsonProperty("key")
  public String getKey() {
    return key;
  }

  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @JsonProperty("emoji")
  public String getEmoji() {
    return emoji;
  }

  @JsonProperty("streakFrequency")
  public StreakFrequency getStreakFrequency() {
    return streakFrequency;
  }

  @JsonProperty("status")
  public MetricStatus getStatus() {
    return status;
  }

  @JsonProperty("current")
  public double getCurrent() {
    return current;
  }

  @JsonProperty("achievements")
  public List<AchievementResponse> getAchievements() {
    return achievements;
  }

  @JsonProperty("streak")
  public Optional<StreakResponse> getStreak() {
    return streak;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof MetricResponse && equalTo((MetricResponse) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares the nine named fields and ignores additionalProperties, so two instances that differ
   * only in unrecognized JSON properties are equal; the double current is compared with ==.
   */
  private boolean equalTo(MetricResponse other) {
    return id.equals(other.id)
        && key.equals(other.key)
        && name.equals(other.name)
        && emoji.equals(other.emoji)
        && streakFrequency.equals(other.streakFrequency)
        && status.equals(other.status)
        && current == other.current
        && achievements.equals(other.achievements)
        && streak.equals(other.streak);
  }

  /**
   * Hashes the same nine fields that equalTo compares, so equal instances hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.id, this.key, this.name, this.emoji, this.streakFrequency, this.status, this.current, this.achievements, this.streak);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * Hands back the builder typed only as IdStage, so the first call open to the caller is id(...)
   * or from(...).
   */
  public static IdStage builder() {
    return new Builder();
  }

  /**
   * Required chain IdStage, KeyStage, NameStage, EmojiStage, StreakFrequencyStage, StatusStage,
   * CurrentStage, _FinalStage: each setter returns the next interface, so Java code reaches
   * build() only after giving all seven values in this order.
   */
  public interface IdStage {
    KeyStage id(@NotNull String id);

    Builder from(MetricResponse other);
  }

  public interface KeyStage {
    NameStage key(@NotNull String key);
  }

  public interface NameStage {
    EmojiStage name(@NotNull String name);
  }

  public interface EmojiStage {
    StreakFrequencyStage emoji(@NotNull String emoji);
  }

  public interface StreakFrequencyStage {
    StatusStage streakFrequency(@NotNull StreakFrequency streakFrequency);
  }

  public interface StatusStage {
    CurrentStage status(@NotNull MetricStatus status);
  }

  public interface CurrentStage {
    _FinalStage current(double current);
  }

  /**
   * Optional fields may be set any number of times and in any order; achievements starts as an
   * empty list and streak as Optional.empty().
   */
  public interface _FinalStage {
    MetricResponse build();

    _FinalStage achievements(List<AchievementResponse> achievements);

    _FinalStage addAchievements(AchievementResponse achievement);

    _FinalStage addAllAchievements(List<AchievementResponse> achievements);

    _FinalStage streak(Optional<StreakResponse> streak);

    _FinalStage streak(StreakResponse streak);
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements IdStage, KeyStage, NameStage, EmojiStage, StreakFrequencyStage, StatusStage, CurrentStage, _FinalStage {
    private String id;

    private String key;

    private String name;

    private String emoji;

    private StreakFrequency streakFrequency;

    private MetricStatus status;

    /**
     * Primitive with default 0.0, so JSON lacking "current" builds with 0.0.
     */
    private double current;

    private Optional<StreakResponse> streak = Optional.empty();

    private List<AchievementResponse> achievements = new ArrayList<>();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the named fields of other through the normal setters, so a null required value throws
     * NullPointerException; other's additionalProperties are not carried over.
     */
    @Override
    public Builder from(MetricResponse other) {
      id(other.getId());
      key(other.getKey());
      name(other.getName());
      emoji(other.getEmoji());
      streakFrequency(other.getStreakFrequency());
      status(other.getStatus());
      current(other.getCurrent());
      achievements(other.getAchievements());
      streak(other.getStreak());
      return this;
    }

    @Override
    @JsonSetter("id")
    public KeyStage id(@NotNull String id) {
      // A null id, from Java or from a JSON null, fails here with this message rather than later;
      // the other required setters follow the same rule.
      this.id = Objects.requireNonNull(id, "id must not be null");
      return this;
    }

    @Override
    @JsonSetter("key")
    public NameStage key(@NotNull String key) {
      this.key = Objects.requireNonNull(key, "key must not be null");
      return this;
    }

    @Override
    @JsonSetter("name")
    public EmojiStage name(@NotNull String name) {
      this.name = Objects.requireNonNull(name, "name must not be null");
      return this;
    }

    @Override
    @JsonSetter("emoji")
    public StreakFrequencyStage emoji(@NotNull String emoji) {
      this.emoji = Objects.requireNonNull(emoji, "emoji must not be null");
      return this;
    }

    @Override
    @JsonSetter("streakFrequency")
    public StatusStage streakFrequency(@NotNull StreakFrequency streakFrequency) {
      this.streakFrequency = Objects.requireNonNull(streakFrequency, "streakFrequency must not be null");
      return this;
    }

    @Override
    @JsonSetter("status")
    public CurrentStage status(@NotNull MetricStatus status) {
      this.status = Objects.requireNonNull(status, "status must not be null");
      return this;
    }

    @Override
    @JsonSetter("current")
    public _FinalStage current(double current) {
      this.current = current;
      return this;
    }

    @Override
    public _FinalStage streak(StreakResponse streak) {
      this.streak = Optional.ofNullable(streak);
      return this;
    }

    /**
     * Nulls.SKIP keeps an explicit JSON null for "streak" from calling this method, so the field
     * stays Optional.empty().
     */
    @Override
    @JsonSetter(
        value = "streak",
        nulls = Nulls.SKIP
    )
    public _FinalStage streak(Optional<StreakResponse> streak) {
      this.streak = streak;
      return this;
    }

    /**
     * Appends to the current list: with [a] present, addAllAchievements([b, c]) gives [a, b, c].
     */
    @Override
    public _FinalStage addAllAchievements(List<AchievementResponse> achievements) {
      this.achievements.addAll(achievements);
      return this;
    }

    @Override
    public _FinalStage addAchievements(AchievementResponse achievement) {
      this.achievements.add(achievement);
      return this;
    }

    /**
     * Replaces rather than appends, clearing first: after addAchievements(a), achievements([b, c])
     * leaves [b, c]. Nulls.SKIP means a JSON null leaves the list as it was.
     */
    @Override
    @JsonSetter(
        value = "achievements",
        nulls = Nulls.SKIP
    )
    public _FinalStage achievements(List<AchievementResponse> achievements) {
      this.achievements.clear();
      this.achievements.addAll(achievements);
      return this;
    }

    @Override
    public MetricResponse build() {
      return new MetricResponse(id, key, name, emoji, streakFrequency, status, current, achievements, streak, additionalProperties);
    }
  }
}
