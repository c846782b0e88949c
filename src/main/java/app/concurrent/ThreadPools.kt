/*
 * Shared executors: a single-thread IO executor, a network pool, and ten-thread upload and
 * download pools, built by createThreadPool as ThreadPoolExecutors over a LinkedBlockingQueue. The
 * IO and network getters replace a shut-down executor on the next read, so callers should read the
 * property each time instead of keeping a reference. Every factory numbers its threads from 1 with
 * its own atomic counter.
 */
package app.concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

object ThreadPools {
    private val cpuCount = Runtime.getRuntime().availableProcessors()
    /**
     * Default core size is clamped to 2..4: eight CPUs give min(7, 4) = 4, and two CPUs give
     * min(1, 4) = 1, raised to 2.
     */
    private val corePoolSize = max(2, min(cpuCount - 1, 4))
    private val maxPoolSize = cpuCount * 2 + 1

    private val ioThreadFactory = IoThreadFactory()
    private val networkThreadFactory = NetworkThreadFactory()
    private val backgroundThreadFactory = BackgroundThreadFactory()

    /** IO线程池 */
    var ioExecutor: ExecutorService = Executors.newSingleThreadExecutor(ioThreadFactory)
        get() {
            // A shut-down executor rejects new tasks, so the getter swaps in a new single-thread
            // executor on the same factory, whose names keep counting from where they left off.
            if (field.isShutdown) {
                field = Executors.newSingleThreadExecutor(ioThreadFactory)
            }
            return field
        }
        private set


    /** 网络线程池 */
    var networkExecutor: ExecutorService = createThreadPool(
        networkThreadFactory,
        corePool = 0,
        maxPool = 24
    )
        get() {
            // With core 0 and the default 256-slot queue, tasks wait behind a single worker, and
            // extra threads up to 24 start only once the queue is full; past that, execute throws
            // RejectedExecutionException.
            if (field.isShutdown) {
                field = createThreadPool(
                    networkThreadFactory,
                    corePool = 0,
                    maxPool = 24
                )
            }

            return field
        }

    private val uploadThreadFactory = object : ThreadFactory {
        private val threadCounter = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(
                r,
                "NearUploadThread #" + threadCounter
                    .getAndIncrement()
            )
            return thread
        }
    }

    /** 上传线程池 */
    var uploadExecutor: ExecutorService = createThreadPool(
        backgroundThreadFactory,
        corePool = 10,
        maxPool = 10,
        queueSize = Int.MAX_VALUE
    )
        /**
         * Core equals max and the queue is effectively unbounded, so this pool stays at ten
         * threads and does not reject for capacity; unlike the IO and network pools, it is not
         * rebuilt after shutdown.
         */
        private set

    /** 下载线程池 */
    var downloadExecutor: ExecutorService = createThreadPool(
        backgroundThreadFactory,
        corePool = 10,
        maxPool = 10,
        queueSize = Int.MAX_VALUE
    )
        /**
         * Shares backgroundThreadFactory with uploadExecutor, so both pools draw names from one
         * counter.
         */
        private set

    /**
     * 创建一个线程池
     */
    fun createThreadPool(
        factory: ThreadFactory,
        corePool: Int = corePoolSize,
        maxPool: Int = maxPoolSize,
        keepAlive: Long = 30,
        queueSize: Int = 256
    ): ExecutorService {
        return ThreadPoolExecutor(
            corePool,
            maxPool,
            keepAlive,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(queueSize),
            factory
        )
    }

    class IoThreadFactory : ThreadFactory {
        private val threadCounter = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(
                r,
                "NearIOThread #" + threadCounter
                    .getAndIncrement()
            )
            return thread
        }
    }

    class NetworkThreadFactory : ThreadFactory {
        private val threadCounter = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(
                r,
                "NearNetworkThread #" + threadCounter
                    .getAndIncrement()
            )
            return thread
        }
    }

    class BackgroundThreadFactory : ThreadFactory {
        private val threadCounter = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(
                r,
                "NearBackgroundThread #" + threadCounter
                    .getAndIncrement()
            )
            // Only this factory lowers priority; the other threads inherit the creating thread's
            // priority.
            thread.priority = Thread.MIN_PRIORITY
            return thread
        }
    }
}
