/*
 * Holds a subscription transport factory, or a setup hint message when constructed without one.
 */
package app.apollo.subscription

import com.apollographql.apollo.subscription.SubscriptionTransport.Factory as TransportFactory

class SubscriptionTransportHolder : SubscriptionSource {
    /**
     * Typed Any because it holds either a String or a factory.
     */
    val value: Any

    constructor() {
        value = "No `SubscriptionTransport.Factory` found, please add one to your `ApolloClient` with `ApolloClient.Builder.subscriptionTransportFactory`"
    }

    constructor(factory: TransportFactory) {
        value = factory
    }
}
