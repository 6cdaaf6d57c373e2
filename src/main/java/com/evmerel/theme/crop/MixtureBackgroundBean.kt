package com.evmerel.theme.crop

/**
 * A mixed (layered) background preview. The crop page does not analyse its colours and treats it
 * as wide colour gamut.
 */
class MixtureBackgroundBean
