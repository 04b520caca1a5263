package com.alrevio.lumibooks.data.github

class GitHubContributorsClient
