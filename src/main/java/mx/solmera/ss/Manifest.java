/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package mx.solmera.ss;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="mx.solmera.ss.permission.C2D_MESSAGE";
  }
}
