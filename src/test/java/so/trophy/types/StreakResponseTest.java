/*
 * Checks that a streak keeps an unknown key through reading and writing while equality and hash
 * ignore it, and that toString falls back when writing fails.
 */
package so.trophy.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import so.trophy.core.ObjectMappers;

class StreakResponseTest {
  private static StreakResponse read(String json) throws Exception {
    return ObjectMappers.JSON_MAPPER.readValue(json, StreakResponse.class);
  }

  @Test
  void readsWritesBuildsAndComparesAStreak() throws Exception {
    StreakResponse s = read("{\"length\":4,\"frequency\":\"monthly\",\"best\":9}");
    assertEquals(9, s.getAdditionalProperties().get("best"));
    // The written text must match the input exactly, with the extra key last.
    assertEquals("{\"length\":4,\"frequency\":\"monthly\",\"best\":9}", s.toString());
    StreakResponse built = StreakResponse.builder().length(4).frequency(StreakFrequency.MONTHLY).build();
    assertEquals(s, built);
    assertEquals(s.hashCode(), built.hashCode());
    assertNotEquals(s, StreakResponse.builder().length(4).frequency(StreakFrequency.WEEKLY).build());
  }

  @Test
  void toStringFallsBackToClassNameWhenJsonCannotBeWritten() throws Exception {
    StreakResponse s = read("{\"length\":4,\"frequency\":\"monthly\"}");
    // The test relies on the returned map being writable; by default Jackson refuses to serialize
    // a bare Object, so writing throws and toString takes the fallback.
    s.getAdditionalProperties().put("lock", new Object());
    assertTrue(s.toString().startsWith("so.trophy.types.StreakResponse@"), s.toString());
  }
}
