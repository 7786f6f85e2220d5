/*
 * Pairs a value with a load status. The companion factories set the fields per status: success
 * carries no message, and error and loading carry no data.
 */
package it.galnolix.android.osscart.endpoints

/**
 * A generic class that holds a value with its loading status.
 */
data class Resource<out T>( val status: Status, val data: T?, val message: String?, val exception: Throwable?) {

    companion object {

        fun <T> success( data: T?) : Resource<T> {
            return Resource( Status.SUCCESS, data, null, null )
        }

        /**
         * The message is required, while the exception may be null.
         */
        fun <T> error( msg: String, exception: Throwable? ): Resource<T> {
            return Resource( Status.ERROR, null, msg, exception )
        }

        fun <T> loading( ): Resource<T> {
            return Resource( Status.LOADING, null, null, null )
        }

    }


    enum class Status { SUCCESS, ERROR, LOADING }

}
