package app.model

import com.bumptech.glide.request.g_2

/**
 * Abstract, so only subclasses are created; url is only a constructor argument.
 */
abstract class UrlModel(url: String) : g_2
