// Stand-in for Brigadier's SuggestionProvider.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;

public interface SuggestionProvider<S> {
    /**
     * Brigadier returns CompletableFuture<Suggestions>; this stub returns Suggestions directly.
     */
    Suggestions getSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
