// Stand-in for Brigadier's Suggestions: the texts offered for a partly typed word.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
