package so.trophy.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;

/**
 * Holds the library's one Jackson mapper. Jdk8Module lets it read and write the Optional fields,
 * and lets NON_ABSENT leave an empty Optional out.
 */
public final class ObjectMappers {
  /**
   * One static mapper is shared by every caller, so any setting changed on it affects all reading
   * and writing.
   */
  public static final ObjectMapper JSON_MAPPER = new ObjectMapper().registerModule(new Jdk8Module());

  private ObjectMappers() {
  }

  /**
   * Writes the object as JSON. Should writing fail, gives Object's plain ClassName@hash form, so
   * that toString() never throws.
   */
  public static String stringify(Object o) {
    try {
      return JSON_MAPPER.writeValueAsString(o);
    } catch (JsonProcessingException e) {
      // This uses o.hashCode(), so for these types the hex part follows their values, not their
      // identity.
      return o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
    }
  }
}
