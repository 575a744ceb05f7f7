package app.apollo.subscription

/**
 * What serves GraphQL subscriptions to the client.
 */
interface SubscriptionSource
