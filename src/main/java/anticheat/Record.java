package anticheat;

/**
 * One sample of label, per-axis speed and ground state, tied to its owning check.
 */
final class Record {
    private BlockPlaceCheck owner;
    
    String label;
    
    double speedX;
    
    double speedY;
    
    double speedZ;
    
    boolean onGround;
    
    final String getLabel() {
      return this.label;
    }
    
    /**
     * Only the X and Y setters exist. Z and onGround are set only by the constructor.
     */
    private void setSpeedX(double x) {
      this.speedX = x;
    }
    
    private void setSpeedY(double y) {
      this.speedY = y;
    }
    
    Record(BlockPlaceCheck owner, String label, double speedX, double speedY, double speedZ, boolean onGround) {
      this.owner = owner;
      this.label = label;
      this.speedX = speedX;
      this.speedY = speedY;
      this.speedZ = speedZ;
      this.onGround = onGround;
    }
  }
