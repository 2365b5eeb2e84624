package anticheat;

/**
 * Pairs a float with a flag. It can only be built from inside this class.
 */
public final class Sample {
  private float value;
  
  private boolean flag;
  
  /**
   * The only constructor. Both fields are set here and nowhere else.
   */
  private Sample(float value, boolean flag) {
    this.value = value;
    this.flag = flag;
  }
}
