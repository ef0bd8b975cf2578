import java.io.File;

import so.trophy.core.ObjectMappers;
import so.trophy.types.MetricResponse;

/**
 * Reads the JSON of one metric from the file named by the first argument, prints its main values,
 * then prints it written back as JSON.
 */
public class ReadMetric {
  public static void main(String[] args) throws Exception {
    // With no argument, args[0] throws ArrayIndexOutOfBoundsException before any file is read.
    MetricResponse metric = ObjectMappers.JSON_MAPPER.readValue(new File(args[0]), MetricResponse.class);
    System.out.println("name: " + metric.getName());
    System.out.println("status: " + metric.getStatus());
    System.out.println("current: " + metric.getCurrent());
    // The streak is optional, so an absent one prints "none" instead of failing.
    System.out.println("streak: " + metric.getStreak()
        .map(streak -> streak.getLength() + " " + streak.getFrequency())
        .orElse("none"));
    System.out.println("achievements: " + metric.getAchievements().size());
    // toString gives the metric as JSON through ObjectMappers.stringify.
    System.out.println(metric);
  }
}
