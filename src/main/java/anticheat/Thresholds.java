package anticheat;

/**
 * Fixed movement constants. They are private and nothing in this class reads them.
 */
public final class Thresholds {
  /**
   * Each is a fixed literal that no method here changes.
   */
  private static double spread = 1.300044969922593;
  
  private static double drag = 0.5545;
  
  private static double friction = 0.47;
  
  private static double maxSpeed = 2.145;
  
  private static double gravity = 1.663;
  
  private static double jumpBoost = 2.2;
  
  private static double epsilon = 0.046;
}
