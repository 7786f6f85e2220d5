/*
 * Static functions take the target object as an explicit first argument and pass the remaining
 * arguments unchanged to the matching Android or JDK method, returning or throwing whatever that
 * call does. The one exception is requireNonNull, which has its own null check; no state is shared
 * and calls need no order.
 */
package kotlin

import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import android.view.inspector.PropertyMapper
import java.io.IOException
import java.nio.file.FileVisitOption
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.Executor
import java.util.function.BiFunction
import java.util.function.Consumer
import java.util.function.IntFunction
import java.util.function.Supplier
import java.util.stream.Stream

/** Static wrappers that forward to platform and JDK APIs. */
object ApiBackports {
  @JvmStatic
  fun mapIntFlag(
    receiver: PropertyMapper,
    name: String,
    id: Int,
    mapping: IntFunction<Set<String>>,
  ): Int = receiver.mapIntFlag(name, id, mapping)

  @JvmStatic
  fun getCurrentLocation(receiver: LocationManager, provider: String, cancellationSignal: CancellationSignal?,
      executor: Executor, consumer: Consumer<Location>) {
    receiver.getCurrentLocation(provider, cancellationSignal, executor, consumer)
  }

  @JvmStatic
  fun handle(receiver: CompletionStage<Any>, function: BiFunction<Any, Throwable,
      Any>): CompletionStage<Any> = receiver.handle(function)

  /**
   * This overload is chosen when the argument is statically a CompletableFuture, so the caller
   * gets the concrete future type back instead of CompletionStage.
   */
  @JvmStatic
  fun handle(receiver: CompletableFuture<Any>, function: BiFunction<Any, Throwable,
      Any>): CompletableFuture<Any> = receiver.handle(function)

  @JvmStatic
  @Throws(IOException::class)
  fun list(receiver: Path): Stream<Path> = Files.list(receiver)

  @JvmStatic
  fun requireNonNull(receiver: Any?, supplier: Supplier<String?>?): Any {
    // The supplier is called only on this path, and a null supplier gives an exception with a null
    // message.
    if (receiver == null) {
      throw NullPointerException(supplier?.get())
    }
    return receiver
  }

  /**
   * The options array is spread into the varargs parameter, so an empty array walks with no
   * options.
   */
  @JvmStatic
  @Throws(IOException::class)
  fun walk(
    receiver: Path,
    maxDepth: Int,
    options: Array<FileVisitOption>,
  ): Stream<Path> = Files.walk(receiver, maxDepth, *options)

  @JvmStatic
  fun mapIntEnum(
    receiver: PropertyMapper,
    name: String,
    id: Int,
    mapping: IntFunction<String>,
  ): Int = receiver.mapIntEnum(name, id, mapping)
}
