package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Suspend block that lets the captured operator collect into the given collector
internal class ChannelFlowOperatorCollectUndispatched<S, T>(
    @JvmField val operator: ChannelFlowOperator<S, T>
) : suspend (FlowCollector<T>) -> Unit {
    /**
     * Delegates straight to the operator's flowCollect; nothing is buffered or dispatched here.
     */
    override suspend fun invoke(collector: FlowCollector<T>) {
        operator.flowCollect(collector)
    }
}
