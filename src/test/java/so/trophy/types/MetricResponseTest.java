/*
 * Tests MetricResponse against JSON assembled from shared string pieces, reading it through the
 * library mapper or building it in code. HEAD has no closing brace so tests can append fields or
 * close it; METRIC adds current, two achievements, a streak and an unknown "team" key. The tests
 * expect unknown keys to be kept and written back but ignored by equality, null or absent optional
 * parts to become empty, and a null id or an unknown enum word to fail the read.
 */
package so.trophy.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import so.trophy.core.ObjectMappers;

class MetricResponseTest {
  private static final String FIRST = "{\"id\":\"a1\",\"name\":\"First\"}";

  /**
   * SECOND keeps a null "badge" so later tests can check that a null value survives in an
   * achievement's map.
   */
  private static final String SECOND = "{\"id\":\"a2\",\"badge\":null}";

  private static final String HEAD = "{\"id\":\"m1\",\"key\":\"words\",\"name\":\"Words\",\"emoji\":\"W\","
      + "\"streakFrequency\":\"weekly\",\"status\":\"archived\"";

  /**
   * Later tests replace text such as "12.5", "weekly" or "\"m1\"" and rely on each appearing only
   * once in METRIC.
   */
  private static final String METRIC = HEAD + ",\"current\":12.5,\"achievements\":[" + FIRST + "," + SECOND
      + "],\"streak\":{\"length\":3,\"frequency\":\"daily\"},\"team\":\"blue\"}";

  private static MetricResponse read(String json) throws Exception {
    return ObjectMappers.JSON_MAPPER.readValue(json, MetricResponse.class);
  }

  private static AchievementResponse achievement(String json) throws Exception {
    return ObjectMappers.JSON_MAPPER.readValue(json, AchievementResponse.class);
  }

  @Test
  void readsAMetricFromJson() throws Exception {
    MetricResponse m = read(METRIC);
    assertEquals(Arrays.asList("m1", "words", "Words", "W"),
        Arrays.asList(m.getId(), m.getKey(), m.getName(), m.getEmoji()));
    assertEquals(StreakFrequency.WEEKLY, m.getStreakFrequency());
    assertEquals(MetricStatus.ARCHIVED, m.getStatus());
    assertEquals(12.5, m.getCurrent());
    assertEquals(2, m.getAchievements().size());
    assertEquals("First", m.getAchievements().get(0).getAdditionalProperties().get("name"));
    assertTrue(m.getAchievements().get(1).getAdditionalProperties().containsKey("badge"));
    assertEquals(3, m.getStreak().get().getLength());
    assertEquals(StreakFrequency.DAILY, m.getStreak().get().getFrequency());
    assertEquals("blue", m.getAdditionalProperties().get("team"));
  }

  @Test
  void writesAMetricBackToJson() throws Exception {
    // Dropping the streak entry leaves an empty streak, which the written JSON is expected to omit
    // rather than write as null.
    MetricResponse m = read(METRIC.replace("\"streak\":{\"length\":3,\"frequency\":\"daily\"},", ""));
    String json = m.toString();
    JsonNode tree = ObjectMappers.JSON_MAPPER.readTree(json);
    assertFalse(tree.has("streak"));
    assertEquals("blue", tree.get("team").asText());
    // Compares exact text, so the achievement must keep its key order and its null badge when
    // written back.
    assertEquals(SECOND, tree.get("achievements").get(1).toString());
    assertEquals(m, read(json));
  }

  @Test
  void buildsAndCopiesAMetricInCode() throws Exception {
    AchievementResponse first = achievement(FIRST);
    AchievementResponse second = achievement(SECOND);
    MetricResponse m = MetricResponse.builder().id("m1").key("words").name("Words").emoji("W")
        .streakFrequency(StreakFrequency.WEEKLY).status(MetricStatus.ARCHIVED).current(12.5)
        .addAchievements(first).addAllAchievements(Arrays.asList(second))
        .streak(StreakResponse.builder().length(3).frequency(StreakFrequency.DAILY).build())
        .build();
    // The built metric has no "team" key yet equals the one read from METRIC, so extra keys stay
    // outside equality.
    assertEquals(read(METRIC), m);
    MetricResponse withKey = read(METRIC);
    MetricResponse copy = MetricResponse.builder().from(withKey).build();
    assertEquals(withKey, copy);
    // As asserted here, from copies the declared values but not the extra keys.
    assertTrue(copy.getAdditionalProperties().isEmpty());
  }

  @Test
  void comparesMetrics() throws Exception {
    MetricResponse m = read(METRIC);
    MetricResponse otherKey = read(METRIC.replace("\"team\"", "\"squad\""));
    assertEquals(m, otherKey);
    assertEquals(m.hashCode(), otherKey.hashCode());
    // Each replacement hits one place: the current value, then the name inside the first
    // achievement, whose map takes part in equality.
    assertNotEquals(m, read(METRIC.replace("12.5", "13")));
    assertNotEquals(m, read(METRIC.replace("\"First\"", "\"Last\"")));
  }

  @Test
  void nullOrMissingStreakAchievementsAndCurrentGiveDefaults() throws Exception {
    MetricResponse nulls = read(HEAD + ",\"achievements\":null,\"streak\":null}");
    MetricResponse missing = read(HEAD.replace("archived", "active") + "}");
    for (MetricResponse m : Arrays.asList(nulls, missing)) {
      assertEquals(Optional.empty(), m.getStreak());
      assertTrue(m.getAchievements().isEmpty());
    }
    assertEquals(0.0, missing.getCurrent());
  }

  @Test
  void refusesANullIdAndUnknownWords() {
    JsonMappingException e = assertThrows(JsonMappingException.class,
        () -> read(METRIC.replace("\"m1\"", "null")));
    assertTrue(e.getMessage().contains("id must not be null"), e.getMessage());
    // Replacing "archived" changes only status and replacing "weekly" only streakFrequency; both
    // reads are expected to fail on the unknown word "paused".
    assertThrows(JsonMappingException.class, () -> read(METRIC.replace("archived", "paused")));
    assertThrows(JsonMappingException.class, () -> read(METRIC.replace("weekly", "paused")));
  }
}
