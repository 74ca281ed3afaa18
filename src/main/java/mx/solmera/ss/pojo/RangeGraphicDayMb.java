package mx.solmera.ss.pojo;

/**
 * The "rangeGraphicDayMb" of the RatingGroup reply; no field of it is read.
 */
public class RangeGraphicDayMb {
}
