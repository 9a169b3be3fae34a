/*
 * Declares an empty public class with no fields or methods.
 */
package lorvezo;

public class BuildSinsSampler {

}
