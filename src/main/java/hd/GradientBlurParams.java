package hd;

/**
 * The settings of a blur that fades out across the view; a layout keeps them and hands them to its blur params.
 */
public class GradientBlurParams {
}
