/*
 * Abstract Glide request listener; the constructor's url is not stored as a property.
 */
package app.model

import com.bumptech.glide.request.RequestListener

abstract class UrlModel(url: String) : RequestListener<Any>
