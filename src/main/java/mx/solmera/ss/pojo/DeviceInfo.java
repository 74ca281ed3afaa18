/*
 * Declares no fields or methods, so every instance carries no data.
 */
package mx.solmera.ss.pojo;

public class DeviceInfo {

}
